/*
 * Builds the login, register and forgot-password ViewModel for a ViewModelProvider, handing it the
 * three network repositories given to the constructor. The factory keeps those repositories for
 * its lifetime, so every ViewModel it creates shares the same instances.
 */
package com.telvetia.pririlin.mvvm.viewmodelfactorys;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telvetia.pririlin.mvvm.repository.network.ForgotPasswordNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.LoginNetworkRepository;
import com.telvetia.pririlin.mvvm.repository.network.RegisterNetworkRepository;
import com.telvetia.pririlin.mvvm.viewModels.CentralizedLoginRegisterForgotPasswordViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CentralizedLoginRegsiterForgotPasswordViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final ForgotPasswordNetworkRepository forgotPasswordNetworkRepository;


    private final LoginNetworkRepository loginNetworkRepository;
    private final RegisterNetworkRepository registerNetworkRepository;

    /**
     * Each repository is null-checked before assignment, so the factory cannot hold a null
     * dependency; the ViewModel receives them in login, register, forgot-password order.
     */
    public CentralizedLoginRegsiterForgotPasswordViewModelFactory(LoginNetworkRepository loginNetworkRepository, RegisterNetworkRepository registerNetworkRepository, ForgotPasswordNetworkRepository forgotPasswordNetworkRepository) {
        Intrinsics.checkNotNullParameter(loginNetworkRepository, "loginNetworkRepository");
        Intrinsics.checkNotNullParameter(registerNetworkRepository, "registerNetworkRepository");
        Intrinsics.checkNotNullParameter(forgotPasswordNetworkRepository, "forgotPasswordNetworkRepository");
        this.loginNetworkRepository = loginNetworkRepository;
        this.registerNetworkRepository = registerNetworkRepository;
        this.forgotPasswordNetworkRepository = forgotPasswordNetworkRepository;
    }

    /**
     * modelClass is only checked for null and does not pick the type. Every call returns a
     * CentralizedLoginRegisterForgotPasswordViewModel, so asking for another class fails at the
     * caller's cast.
     */
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // A fresh instance is built on every call; the ViewModelProvider's store decides whether
        // create is called again for the same key.
        return (T) new CentralizedLoginRegisterForgotPasswordViewModel(this.loginNetworkRepository, this.registerNetworkRepository, this.forgotPasswordNetworkRepository);
    }
}
