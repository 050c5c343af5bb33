/*
 * Lists the user activity kinds, each with a lookup string type and a display label.
 */
package com.taltevo.rest.user.user;

public enum UserActivityType {
    LOGIN("login", "登录"), CANCEL("cancel", "注销"), LOGOFF("logoff", "登出"), REGISTER("register", "注册");
	
	private String type;
	private String label;
	
	private UserActivityType(String type, String label) {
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
	 * Compares the input exactly with each type string, so "logoff" gives LOGOFF and "Logoff"
	 * returns null. A null argument throws, because equals is invoked on it.
	 */
	public static UserActivityType fromCode(String code) {
		for (UserActivityType type : UserActivityType.values()) {
			if (code.equals(type.getType())) {
				return type;
			}
		}
		
		return null;
	}
}
