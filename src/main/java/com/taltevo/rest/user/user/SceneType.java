/*
 * Lists the client scenes, each with a string type used for lookup and a display label.
 */
package com.taltevo.rest.user.user;

public enum SceneType {
    DESK("desk", "PC管理后台"), SQUARE("square", "PC门户"), APP("app", "App"), MINIPROGRAM("miniProgram", "微信小程序"),STORE("store", "电商管理后台");
	
	private String type;
	private String label;
	
	private SceneType(String type, String label) {
		this.type = type;
		this.label = label;
	}

	public String getType() {
		return type;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Matches type strings exactly and case-sensitively, so "miniProgram" gives MINIPROGRAM but
	 * "miniprogram" returns null. The code must be non-null, because equals is called on it.
	 */
	public static SceneType fromCode(String code) {
		for (SceneType type : SceneType.values()) {
			if (code.equals(type.getType())) {
				return type;
			}
		}
		
		return null;
	}
}
