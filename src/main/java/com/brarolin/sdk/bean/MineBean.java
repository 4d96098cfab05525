/*
 * Describes one entry with a string id, a display name and two int identifiers, all set together
 * by the single constructor and changeable later through setters.
 */
package com.brarolin.sdk.bean;

public class MineBean {
    private  String id;
    private String name;
    private int imgResouceceId;
    private int backResourceId;

    /**
     * There is no no-arg constructor, so every instance must supply all four values; img lands in
     * imgResouceceId and back in backResourceId, in that parameter order.
     */
    public MineBean(String id, String name, int img, int back) {
        this.id=id;
        this.name = name;
        this.imgResouceceId = img;
        this.backResourceId=back;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgResouceceId() {
        return imgResouceceId;
    }

    public void setImgResouceceId(int imgResouceceId) {
        this.imgResouceceId = imgResouceceId;
    }

    public int getBackResourceId() {
        return backResourceId;
    }

    public void setBackResourceId(int backResourceId) {
        this.backResourceId = backResourceId;
    }
}
