/*
 * Holds only the nested ContentInfoBean, whose single name is fixed at construction; HomeTest
 * lists these through JokesTitleAdapter.
 */
package com.evretec.nonvegjokes.model;

public class Category {

    public static class ContentInfoBean {

        private String name;

        public ContentInfoBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
