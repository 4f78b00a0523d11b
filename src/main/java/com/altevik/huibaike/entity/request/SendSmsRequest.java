/*
 * Request object adding a phone string, an integer ver and an img_uuid string to BaseRequest's
 * token and uuid.
 */
package com.altevik.huibaike.entity.request;

/**
 * 发送短信验证码：phone，ver 接口版本，img_uuid 为通过校验的图形验证码的UUID(没有时为空)。
 */
public class SendSmsRequest extends BaseRequest {

    String phone;
    int ver;
    /**
     * The underscore name carries into its getter, getImg_uuid, so bean-style serializers expose
     * the property as img_uuid.
     */
    String img_uuid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getImg_uuid() {
        return img_uuid;
    }

    public void setImg_uuid(String img_uuid) {
        this.img_uuid = img_uuid;
    }
}
