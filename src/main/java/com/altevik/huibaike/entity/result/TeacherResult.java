/*
 * Typed envelope for the team-leader lookup; a success code alone does not mean a TeacherBeen is
 * present, so check data too.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.TeacherBeen;

/**
 * 队长信息：data 为空表示还没有绑定队长。
 */
public class TeacherResult extends BaseResult {

    TeacherBeen data;

    public TeacherBeen getData() {
        return data;
    }

    public void setData(TeacherBeen data) {
        this.data = data;
    }
}
