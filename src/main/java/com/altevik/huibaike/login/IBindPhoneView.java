/*
 * Receives BindPhonePresent's results: login or binding outcomes, and SMS-code request outcomes.
 */
package com.altevik.huibaike.login;

import com.altevik.huibaike.base.IBaseView;
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.entity.result.LoginResult;

public interface IBindPhoneView extends IBaseView{
  void showLoginResult(LoginResult result);

  void showSmsIdentifyResult(BaseResult result);
}
