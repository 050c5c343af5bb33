package com.taltevo.rest.mail;

/**
 * 
 * <ul>
 * 定义 mail 对应的错误码
 * </ul>
 *
 */
public interface MailServiceErrorCode {

	/**
	 * Scope paired with the codes below to identify mail errors.
	 */
	public static final String SCOPE = "mail";
	// 其他错误码定义
	public static final int NO_PERMISSION_ERROR = 10001;
}
