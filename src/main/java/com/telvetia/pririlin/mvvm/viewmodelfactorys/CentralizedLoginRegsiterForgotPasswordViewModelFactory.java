package com.telvetia.pririlin.mvvm.viewmodelfactorys;

import androidx.lifecycle.b0;
import androidx.lifecycle.d0;

import com.telvetia.pririlin.mvvm.repository.network.ForgotPasswordNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.LoginNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.RegisterNetworkRepository;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;

import j.b0.c.h_2;

/**
 * Builds the shared login, register and forgot-password view model from three network
 * repositories. The factory keeps those repositories and reuses them for every view model it
 * creates.
 */
public final class CentralizedLoginRegsiterForgotPasswordViewModelFactory extends d0.d_2 {

    private final ForgotPasswordNetworkRepository forgotPasswordNetworkRepository;


    private final LoginNetworkRepository loginNetworkRepository;
    private final RegisterNetworkRepository registerNetworkRepository;

    /**
     * All three repositories are checked before any field is assigned, so a null argument stops
     * construction before anything is stored.
     */
    public CentralizedLoginRegsiterForgotPasswordViewModelFactory(LoginNetworkRepository loginNetworkRepository, RegisterNetworkRepository registerNetworkRepository, ForgotPasswordNetworkRepository forgotPasswordNetworkRepository) {
        h_2.e(loginNetworkRepository, "loginNetworkRepository");
        h_2.e(registerNetworkRepository, "registerNetworkRepository");
        h_2.e(forgotPasswordNetworkRepository, "forgotPasswordNetworkRepository");
        this.loginNetworkRepository = loginNetworkRepository;
        this.registerNetworkRepository = registerNetworkRepository;
        this.forgotPasswordNetworkRepository = forgotPasswordNetworkRepository;
    }

    /**
     * cls is only checked for null and does not pick the type. Every call returns a
     * CentralizedLoginRegisterForgotPasswordViewModel, so asking for another class fails at the
     * caller's cast.
     */
    public <T extends b0> T create(Class<T> cls) {
        h_2.e(cls, "modelClass");
        return (T) new CentralizedLoginRegisterForgotPasswordViewModel(this.loginNetworkRepository, this.registerNetworkRepository, this.forgotPasswordNetworkRepository);
    }
}
