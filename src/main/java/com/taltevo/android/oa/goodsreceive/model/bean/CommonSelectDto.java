package com.taltevo.android.oa.goodsreceive.model.bean;

/**
 * A picked entry of a goods selection list, posted to the goods selection screen.
 */
public class CommonSelectDto {
}
