/*
 * Receives the parsed login outcome. LoginActivity implements it.
 */
package com.altevik.huibaike.login;

import com.altevik.huibaike.base.IBaseView;
import com.altevik.huibaike.entity.result.LoginResult;

public interface ILoginView extends IBaseView{
    void showLoginResult(LoginResult result);
}
