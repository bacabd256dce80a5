/*
 * Serializable payload for posting an evaluation with text, service and product scores, images and
 * ids. Lombok's @Data adds getters, setters, equals, hashCode and toString. Because a constructor
 * is written, Lombok adds none, so all seven values, with ouid last, go through it.
 */
package com.draretix.cocospace.request;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AddEvaluationRequest implements Serializable {


    private static final long serialVersionUID = 6453152150927323294L;
    private String uid;

    private String enterpriseId;

    private String content;

    private String ouid;

    // 服务评分
    private double serviceScore;

    // 商品评分
    private double productScore;

    private List<String> imgs;

    public AddEvaluationRequest(String uid, String enterpriseId, String content, double serviceScore,
            double productScore, List<String> imgs, String ouid) {
        this.uid = uid;
        this.enterpriseId = enterpriseId;
        this.content = content;
        this.serviceScore = serviceScore;
        this.productScore = productScore;
        this.ouid = ouid;
        this.imgs = imgs;
    }
}
