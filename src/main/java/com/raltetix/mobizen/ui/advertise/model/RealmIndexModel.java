/*
 * Persists a string key paired with an integer index as a RealmObject with Lombok accessors.
 */
package com.raltetix.mobizen.ui.advertise.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import unnamed.RealmObject;

/**
 * Reason : 키별 인덱스를 저장하기 위한 모델
 */


@NoArgsConstructor
@Getter @Setter
public class RealmIndexModel extends RealmObject {

    private String key;

    private int index;


}
