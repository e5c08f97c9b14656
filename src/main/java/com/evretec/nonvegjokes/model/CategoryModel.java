/*
 * Mutable id and name pair: id reads 0 and name null until their setters run.
 */
package com.evretec.nonvegjokes.model;

/**
 * One entry of jokes.json's "category" array.
 */
public class CategoryModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
