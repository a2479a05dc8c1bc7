package com.raltetix.mobizen.ui.advertise.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import unnamed.RealmObject;

/**
 * Reason : 광고리소스 이미지를 저장하기 위한 모델객체
 */

@NoArgsConstructor
@Getter  @Setter
public class RealmImage extends RealmObject{

    /**
     * 저장될 이미지의 접근을 위한 url
     */
    private String link;

    /**
     * 다운받은 이미지 정보를 저장하기 위한 필드
     */
    private byte[] resource;

}
