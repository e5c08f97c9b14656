package com.evretec.nonvegjokes.model;

/**
 * One child of the Firebase path "newimagejoke": the address of its image.
 */
public class ImageJokesModel {

    private String image;

    public String getImage() {
        return image;
    }
}
