package com.taltevo.android.vendor.main.fragment.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.vendor.main.fragment.viewmodel.SettingsAccountViewModel

/*
 * The account settings page reads the WeChat and email states of its view model through these
 * accessors.
 */

/**
 * Whether the user's WeChat account is bound; the page sets it itself after binding or unbinding.
 */
internal fun SettingsAccountViewModel.isBoundWeChat(): MutableLiveData<Boolean> = isBoundWeChat

/**
 * Whether the user's email has been verified, derived from the loaded user info.
 */
internal fun SettingsAccountViewModel.isEmailVerified(): LiveData<Boolean?> = isEmailVerified
