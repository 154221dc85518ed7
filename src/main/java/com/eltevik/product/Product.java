/*
 * Holds one feed row's twelve string fields exactly as given to the constructor, which stores each
 * unchanged. Only four of them have getters, which the list adapters read for a row's image,
 * label, title and date.
 */
package com.eltevik.product;

/**
 * One row of a JSON feed, with its twelve fields in the feed's order.
 */
public class Product {

    private String neww;
    private String title;
    private String date;
    private String image1;
    private String image1_link;
    private String text1;
    private String image2;
    private String image2_link;
    private String text2;
    private String video_id;
    private String image3;
    private String image3_link;

    /**
     * Parameter order matches the order in which the feed tasks pass the JSON keys; since all
     * twelve are strings, swapping two arguments would swap fields without any compile error.
     */
    public Product(String neww, String title, String date, String image1, String image1_link, String text1,
                   String image2, String image2_link, String text2, String video_id, String image3,
                   String image3_link) {
        this.neww = neww;
        this.title = title;
        this.date = date;
        this.image1 = image1;
        this.image1_link = image1_link;
        this.text1 = text1;
        this.image2 = image2;
        this.image2_link = image2_link;
        this.text2 = text2;
        this.video_id = video_id;
        this.image3 = image3;
        this.image3_link = image3_link;
    }

    public String getNeww() {
        return neww;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImage1() {
        return image1;
    }
}
