/*
 * Only the innermost ListBean carries data: id, nickname and icon strings plus the mutualConcern
 * flag; the outer classes hold no fields.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class GzBean {
    public static class ResultBean {
        public static class ListBean {
            private String id;
            private String nickname;
            private String icon;
            private boolean mutualConcern;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getIcon() {
                return icon;
            }

            public boolean isMutualConcern() {
                return mutualConcern;
            }

            /**
             * mutualConcern is the only field with a setter, so it alone can be changed in place
             * after the object is filled; it reads false until set.
             */
            public void setMutualConcern(boolean mutualConcern) {
                this.mutualConcern = mutualConcern;
            }
        }
    }
}
