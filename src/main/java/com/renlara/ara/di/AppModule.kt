/*
 * Builds a Kodein DI module that registers the application context, the application and a set of
 * domain use cases and managers as singletons. Each singleton block runs only when its type is
 * first retrieved, so the order of the bind calls does not matter. Each untagged instance() call
 * resolves a dependency from the container by the constructor parameter type it fills. Every one
 * of those types needs exactly one binding in the final container, from this module or another, or
 * retrieval fails at runtime.
 */
package com.renlara.ara.di

import android.app.Application
import android.content.Context
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.LoginSocialType
import com.renlara.ara.domain.usecase.BreakSessionUseCase
import com.renlara.ara.domain.usecase.ChangeSelectedEditionUseCase
import com.renlara.ara.domain.usecase.CheckEmailExistsUseCase
import com.renlara.ara.domain.usecase.CheckNewBreusUseCase
import com.renlara.ara.domain.usecase.CheckWhiteListUseCase
import com.renlara.ara.domain.usecase.ClearSavedDataUseCase
import com.renlara.ara.domain.usecase.DeleteNewspapersUseCase
import com.renlara.ara.domain.usecase.DownloadNewspaperUseCase
import com.renlara.ara.domain.usecase.GetActiveEditionsUseCase
import com.renlara.ara.domain.usecase.GetCurrentUserUseCase
import com.renlara.ara.domain.usecase.GetMenuUseCase
import com.renlara.ara.domain.usecase.GetNetworkStateUseCase
import com.renlara.ara.domain.usecase.GetNewspapersUseCase
import com.renlara.ara.domain.usecase.GetSavedDataUseCase
import com.renlara.ara.domain.usecase.GetSelectedEditionUseCase
import com.renlara.ara.domain.usecase.GetSessionUseCase
import com.renlara.ara.domain.usecase.GetUrlInfoUseCase
import com.renlara.ara.domain.usecase.LoginUseCase
import com.renlara.ara.domain.usecase.LogoutUseCase
import com.renlara.ara.domain.usecase.RecoveryPasswordUseCase
import com.renlara.ara.domain.usecase.RefreshTokenUseCase
import com.renlara.ara.domain.usecase.RegisterUseCase
import com.renlara.ara.domain.usecase.SaveDataUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase
import com.renlara.ara.domain.usecase.ValidationMailUseCase
import com.renlara.ara.manager.ContextResourceManager
import com.renlara.ara.manager.UserProfileManager
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * The module is named "AppModule". Importing it twice, or binding one of its types again without
 * allowing overrides, makes Kodein reject the container.
 */
fun appInjection(application: Application) = DI.Module("AppModule") {

    // Binds the application context rather than any activity context, so singletons built from
    // this Context can live as long as the process without holding a finished screen.
    bind<Context>() with singleton { application.applicationContext }
    bind<Application>() with singleton { application }

    // Each instance() call takes its type from the constructor parameter it fills. Reordering or
    // retyping a use case's parameters therefore changes which bindings are looked up here.
    bind<CheckWhiteListUseCase>() with singleton {
        CheckWhiteListUseCase(instance())
    }

    bind<GetMenuUseCase>() with singleton {
        GetMenuUseCase(instance(),instance(),instance())
    }
    bind<EditionsManager>() with singleton {
        EditionsManager(instance())
    }

    bind<GetActiveEditionsUseCase>() with singleton {
        GetActiveEditionsUseCase(instance())
    }

    bind<GetUrlInfoUseCase>() with singleton {
        GetUrlInfoUseCase(instance())
    }

    bind<GetSelectedEditionUseCase>() with singleton {
        GetSelectedEditionUseCase(instance(),instance())
    }

    bind<SaveDataUseCase>() with singleton {
        SaveDataUseCase(instance())
    }

    bind<RegisterUseCase>() with singleton {
        RegisterUseCase(instance(),instance())
    }

    // Callers ask for the ResourceManager type and get ContextResourceManager, built from the
    // application Context bound above.
    bind<ResourceManager>() with singleton {
        ContextResourceManager(instance())
    }

    bind<GetSavedDataUseCase>() with singleton {
        GetSavedDataUseCase(instance())
    }

    bind<RecoveryPasswordUseCase>() with singleton {
        RecoveryPasswordUseCase(instance())
    }

    bind<ValidationMailUseCase>() with singleton {
        ValidationMailUseCase(instance(), instance(), instance())
    }

    bind<ClearSavedDataUseCase>() with singleton {
        ClearSavedDataUseCase(instance())
    }

    bind<GetCurrentUserUseCase>() with singleton {
        GetCurrentUserUseCase(instance(), instance(), instance(), instance())
    }

    bind<SendAnalyticUseCase>() with singleton {
        SendAnalyticUseCase(instance())
    }

    bind<DownloadNewspaperUseCase>() with singleton {
        // All five dependencies are resolved by type alone. Two parameters of the same type would
        // both receive the same singleton.
        DownloadNewspaperUseCase(instance(), instance(), instance(), instance(), instance())
    }

    bind<GetNewspapersUseCase>() with singleton {
        GetNewspapersUseCase(instance())
    }

    bind<DeleteNewspapersUseCase>() with singleton {
        DeleteNewspapersUseCase(instance(), instance())
    }

    bind<GetSessionUseCase>() with singleton {
        GetSessionUseCase(instance())
    }

    bind<RefreshTokenUseCase>() with singleton {
        RefreshTokenUseCase(instance())
    }

    bind<BreakSessionUseCase>() with singleton {
        BreakSessionUseCase(instance())
    }

    bind<GetNetworkStateUseCase>() with singleton {
        GetNetworkStateUseCase(instance())
    }

    bind<ChangeSelectedEditionUseCase>() with singleton {
        ChangeSelectedEditionUseCase(instance(), instance(), instance(), instance())
    }

    bind<LogoutUseCase>() with singleton {
        // The two tagged lookups select bindings registered under the FACEBOOK and GOOGLE tags of
        // LoginSocialType. An untagged binding of the same type does not satisfy them, and a
        // missing tag fails only when LogoutUseCase is first retrieved.
        LogoutUseCase(instance(tag = LoginSocialType.FACEBOOK), instance(tag = LoginSocialType.GOOGLE), instance(), instance())
    }

    bind<LoginUseCase>() with singleton {
        // This uses the same two tagged lookups as LogoutUseCase, so login and logout share the
        // same FACEBOOK and GOOGLE instances.
        LoginUseCase(instance(tag = LoginSocialType.FACEBOOK), instance(tag = LoginSocialType.GOOGLE), instance(), instance(), instance())
    }

    bind<CheckEmailExistsUseCase>() with singleton {
        CheckEmailExistsUseCase(instance())
    }

    bind<CheckNewBreusUseCase>() with singleton {
        CheckNewBreusUseCase(instance())
    }

    // UserProfileManager is bound under its concrete type, so injection sites must request that
    // class itself.
    bind<UserProfileManager>() with singleton {
        UserProfileManager(instance())
    }
}
