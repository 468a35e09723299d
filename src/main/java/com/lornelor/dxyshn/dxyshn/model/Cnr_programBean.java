/*
 * Only the nested ProgramBean carries data: start, end and programName, all strings with getters
 * only. The outer and DataBean classes hold no fields and only scope the name ProgramBean.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class Cnr_programBean {
    public static class DataBean {
        public static class ProgramBean {
            private String start;
            private String end;
            private String programName;

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }

            public String getProgramName() {
                return programName;
            }
        }
    }
}
