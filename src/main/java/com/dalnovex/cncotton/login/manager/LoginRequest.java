package com.dalnovex.cncotton.login.manager;

import com.dalnovex.cncotton.common.app.RequestModel;

public class LoginRequest extends RequestModel{
}
