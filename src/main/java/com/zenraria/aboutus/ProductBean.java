/*
 * Holds one product's name, description, image and download link as strings; it has getters only,
 * so the values are set when the object is filled and are not changed through this class.
 */
package com.zenraria.aboutus;

/**
 * 产品，/company/productList 的 data.page[]
 */
public class ProductBean {
    private String name;
    private String descript;
    private String image;
    private String download_url;

    public String getName() {
        return name;
    }

    public String getDescript() {
        return descript;
    }

    public String getImage() {
        return image;
    }

    public String getDownload_url() {
        return download_url;
    }
}
