/*
 * Builds a Kodein DI module that maps the app's domain interfaces to their data-layer
 * implementations. Most bindings are singletons, created on first lookup and then shared.
 * Constructor arguments come from instance(), which the container resolves by the expected type,
 * so one binding here can feed another. The two social-login repositories are bound under
 * LoginSocialType tags and then gathered into one SocialLoginHandler.
 */
package com.renlara.ara.injection

import android.content.Context
import android.os.Build
import com.renlara.ara.data.analytic.AraAnalyticManager
import com.renlara.ara.data.file.InternalFileManager
import com.renlara.ara.data.manager.AraErrorMessageManager
import com.renlara.ara.data.manager.CrashlyticsErrorReportingManager
import com.renlara.ara.data.manager.PatternValidatorManager
import com.renlara.ara.data.manager.TokenSessionManager
import com.renlara.ara.data.messaging.OneSignalMessagingManager
import com.renlara.ara.data.network.SystemLegacyNetworkManager
import com.renlara.ara.data.network.SystemNetworkManager
import com.renlara.ara.data.pdf.PdfRendererManager
import com.renlara.ara.data.persistence.SharedPrefPersistenceManager
import com.renlara.ara.data.repository.FacebookLoginRepository
import com.renlara.ara.data.repository.GoogleLoginRepository
import com.renlara.ara.data.repository.LocalPreferencesRepository
import com.renlara.ara.data.repository.LoginSocialExternalRepository
import com.renlara.ara.data.repository.NetworkAraRepository
import com.renlara.ara.data.web.AraJSWebCommunicationManager
import com.renlara.ara.domain.analytic.AnalyticManager
import com.renlara.ara.domain.file.FileManager
import com.renlara.ara.domain.manager.ErrorMessageManager
import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.manager.ValidatorManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.model.LoginSocialType
import com.renlara.ara.domain.network.NetworkManager
import com.renlara.ara.domain.network.WebCommunicationManager
import com.renlara.ara.domain.pdf.PdfManager
import com.renlara.ara.domain.persistence.PersistenceManager
import com.renlara.ara.domain.repository.AraRepository
import com.renlara.ara.domain.repository.LoginExternalRepository
import com.renlara.ara.domain.repository.PreferencesRepository
import com.renlara.ara.domain.usecase.GetNetworkStateUseCase
import com.renlara.ara.login.SocialLoginHandler
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Each call returns a new module; its bindings take effect only once a DI container imports it.
 */
fun dataInjection() = DI.Module(name = "DataModule") {

    bind<AraRepository>() with singleton {
        // Each instance() is resolved by the type of the matching constructor parameter, so the
        // four arguments can differ in type even though the calls look the same.
        NetworkAraRepository(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<MessagingManager>() with singleton {
        OneSignalMessagingManager(instance())
    }

    // The tag lets two bindings of the same interface coexist, and a lookup must name the tag to
    // reach this one.
    bind<LoginExternalRepository>(tag = LoginSocialType.FACEBOOK) with singleton {
        FacebookLoginRepository(instance())
    }

    bind<LoginExternalRepository>(tag = LoginSocialType.GOOGLE) with singleton {
        GoogleLoginRepository(instance())
    }

    // The tagged bindings are registered as LoginExternalRepository, so look them up by that type
    bind<SocialLoginHandler>() with singleton {
        // The list puts Google before Facebook. If the bound object is not a
        // LoginSocialExternalRepository, the cast throws ClassCastException when the handler is
        // first resolved.
        SocialLoginHandler(
            listOf(
                instance<LoginExternalRepository>(tag = LoginSocialType.GOOGLE) as LoginSocialExternalRepository,
                instance<LoginExternalRepository>(tag = LoginSocialType.FACEBOOK) as LoginSocialExternalRepository
            )
        )
    }

    // With provider, every lookup builds a new AraJSWebCommunicationManager, so callers never
    // share one.
    bind<WebCommunicationManager>() with provider {
        AraJSWebCommunicationManager()
    }

    bind<PersistenceManager>() with singleton {
        SharedPrefPersistenceManager(
            instance(),
            instance()
        )
    }

    bind<ValidatorManager>() with singleton {
        PatternValidatorManager()
    }

    bind<NetworkManager>() with singleton {
        run {
            // VERSION_CODES.N is API 24. A device on API 26 gets SystemNetworkManager and one on
            // API 23 gets the legacy class. Because the binding is a singleton, this check runs
            // only once per container.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SystemNetworkManager(instance())
            } else {
                SystemLegacyNetworkManager(instance())
            }
        }
    }

    bind<ErrorReportingManager>() with singleton {
        CrashlyticsErrorReportingManager()
    }

    bind<SessionManager>() with singleton {
        // These four dependencies are matched by parameter type, like the other instance() calls.
        TokenSessionManager(
            instance(), instance(), instance(), instance()
        )
    }

    bind<ErrorMessageManager>() with singleton {
        AraErrorMessageManager(instance())
    }

    bind<AnalyticManager>() with singleton {
        AraAnalyticManager(instance())
    }

    bind<FileManager>() with singleton {
        InternalFileManager(instance())
    }

    bind<PdfManager>() with singleton {
        PdfRendererManager(instance())
    }

    bind<PreferencesRepository>() with singleton {
        LocalPreferencesRepository(instance())
    }
}
