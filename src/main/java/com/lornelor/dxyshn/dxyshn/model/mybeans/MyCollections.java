package com.lornelor.dxyshn.dxyshn.model.mybeans;

import java.util.List;

/**
 * ObjectInfo is not part of the response itself; it is parsed from the JSON text held in
 * ResultBean.objectInfo.
 */
public class MyCollections {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String objectId;
        private String objectInfo;
        private String createTime;

        public String getObjectId() {
            return objectId;
        }

        public String getObjectInfo() {
            return objectInfo;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    public static class ObjectInfo {
        private String title;
        private String origin;

        public String getTitle() {
            return title;
        }

        public String getOrigin() {
            return origin;
        }
    }
}
