/*
 * Callbacks a view implements to receive update, teacher and invite-code results, on top of the
 * IBaseView methods.
 */
package com.altevik.huibaike.login;

import com.altevik.huibaike.base.IBaseView;
import com.altevik.huibaike.entity.result.BaseResult;
import com.altevik.huibaike.entity.result.InviteCodeResult;
import com.altevik.huibaike.entity.result.TeacherResult;

public interface IBindCodeView extends IBaseView{
  void showUpdateResult(BaseResult result);
  void showTeacherResult(TeacherResult result);

  void showInputCodeResult(InviteCodeResult result);
}
