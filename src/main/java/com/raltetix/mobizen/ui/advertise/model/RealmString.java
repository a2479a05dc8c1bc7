package com.raltetix.mobizen.ui.advertise.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import unnamed.RealmObject;

/**
 * Reason : String 타입의 리스트를 Realm DB에 사용할 수 있도록 처리해두기 위해 String환경의 데이터를
 *          객체화하기 위한 클래스
 */

@NoArgsConstructor
@Getter
@Setter
public class RealmString extends RealmObject {
    /**
     * Holds one element of a string list. Null is not rejected here.
     */
    private String value;
}
