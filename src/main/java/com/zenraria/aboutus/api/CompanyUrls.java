/*
 * Endpoint addresses for the company feedback request and the product-list request, both joined
 * onto the shared API base.
 */
package com.zenraria.aboutus.api;

import com.zenraria.common.constants.HttpConstants;

public interface CompanyUrls {
    String SUGGESTION_URL = HttpConstants.API_URL + "/company/suggess";


    String PRODUCT_LIST_URL = HttpConstants.API_URL + "/company/productList";


}
