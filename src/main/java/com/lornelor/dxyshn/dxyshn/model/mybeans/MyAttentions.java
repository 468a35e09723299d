/*
 * Models a list of followed objects, each with objectId, objectInfo text and an int state.
 * setState lets the state change in place after the list is read; the state reads 0 when absent.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

import java.util.List;

public class MyAttentions {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String objectId;
        private String objectInfo;
        private int state;

        public String getObjectId() {
            return objectId;
        }

        public String getObjectInfo() {
            return objectInfo;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
