package com.draretix.cocospace.request;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Body of the product / value add (in a list) and edit calls. The key names follow ProductEntity:
 * the description is "commen", the type codes "proviterTypes" (comma list). imgs is kept by
 * reference: uploaded URLs are appended after construction.
 */
@Data
public class ProductAddRequest implements Serializable {
    private String id;
    private String enterpriseId;
    private String uid;
    private String ouid;
    private String name;
    private String synopsis;
    private String commen;
    private String proviterTypes;
    private List<String> imgs;

    public ProductAddRequest() {
    }

    public ProductAddRequest(String enterpriseId, String uid, String name, String commen,
                             String proviterTypes, List<String> imgs) {
        this.enterpriseId = enterpriseId;
        this.uid = uid;
        this.name = name;
        this.commen = commen;
        this.proviterTypes = proviterTypes;
        this.imgs = imgs;
    }
}
