package com.mibedor.bigcalculate.httpresponse;

/**
 * 修改密码结果
 */

public class ChangePwdResponse extends CommonResponse {
}
