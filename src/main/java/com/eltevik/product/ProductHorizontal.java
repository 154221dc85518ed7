package com.eltevik.product;

/**
 * A row of the horizontal strip's feed. The strip's adapters read it as a Product.
 */
public class ProductHorizontal extends Product {

    public ProductHorizontal(String neww, String title, String date, String image1, String image1_link,
                             String text1, String image2, String image2_link, String text2, String video_id,
                             String image3, String image3_link) {
        super(neww, title, date, image1, image1_link, text1, image2, image2_link, text2, video_id, image3,
                image3_link);
    }
}
