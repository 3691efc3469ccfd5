package com.fentenex.models;

import java.util.ArrayList;

/**
 * One field definition of the post-an-ad form; a child field carries its parent's id. Only what
 * ModelsHelper writes: nothing in the app reads these models yet.
 */
public class PostModel {

    private int id;
    private int parentId;
    private int type;
    private boolean isChild;
    private boolean isRequired;
    private boolean isFormatted;
    private String name;
    private ArrayList<PostModel> childrenArrayList;
    private ArrayList<PostValueModel> postValuesArrayList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setFormatted(boolean formatted) {
        isFormatted = formatted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildrenArrayList(ArrayList<PostModel> childrenArrayList) {
        this.childrenArrayList = childrenArrayList;
    }

    public void setPostValuesArrayList(ArrayList<PostValueModel> postValuesArrayList) {
        this.postValuesArrayList = postValuesArrayList;
    }

}
