package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the check of whether the user's account is bound to WeChat.
 */
public class CheckUserWechatBindingStatusRestResponse extends RestResponseBase {
}
