/*
 * Builds a named Kodein module that binds a given Fragment and a set of view models for a
 * container to resolve. The fragment is bound first, so any dependency that asks for a Fragment
 * receives this one. Each view model is bound as a singleton whose constructor arguments all come
 * from instance() calls, resolved against whatever container imports the module. Singletons are
 * built lazily on first retrieval and then reused within that container, so a container built from
 * a new call gets fresh view models.
 */
package com.renlara.ara.di

import androidx.fragment.app.Fragment

import com.renlara.ara.ui.boarding.OnBoardingViewModel
import com.renlara.ara.ui.confirmation.ConfirmationViewModel
import com.renlara.ara.ui.edition.EditionViewModel
import com.renlara.ara.ui.image.ImageViewModel
import com.renlara.ara.ui.letter.LetterViewModel
import com.renlara.ara.ui.lightbox.LightBoxViewModel
import com.renlara.ara.ui.login.email.LoginEmailViewModel
import com.renlara.ara.ui.login.recovery.LoginRecoveryPasswordViewModel
import com.renlara.ara.ui.login.social.LoginSocialViewModel
import com.renlara.ara.ui.login.validation.LoginValidationViewModel
import com.renlara.ara.ui.newspaper.delete.NewspaperDeleteViewModel
import com.renlara.ara.ui.newspaper.download.NewspaperDownloadViewModel
import com.renlara.ara.ui.newspaper.viewer.NewspaperViewerViewModel
import com.renlara.ara.ui.register.email.RegisterEmailViewModel
import com.renlara.ara.ui.register.phone.RegisterPhoneViewModel
import com.renlara.ara.ui.register.validation.RegisterValidationViewModel
import com.renlara.ara.ui.search.SearchViewModel
import com.renlara.ara.ui.search.menu.SearchMenuViewModel
import com.renlara.ara.ui.splash.SplashViewModel
import com.renlara.ara.ui.unconnected.UnConnectedViewModel
import com.renlara.ara.ui.web.WebViewModel

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Each call returns a new module that captures the passed fragment, so the fragment's lifetime and
 * the view models' lifetime are tied to the container that imports this module.
 */
fun fragmentInjection(fragment: Fragment) = DI.Module("FragmentModule") {
    // The lambda hands back the captured reference instead of constructing anything, so the
    // singleton scope only caches that same fragment.
    bind<Fragment>() with singleton { fragment }
    // Each instance() takes its target type from the matching WebViewModel constructor parameter.
    // The sixteen calls must therefore equal that constructor's parameter count. Every parameter
    // type needs a binding visible to the container, or resolution fails when the view model is
    // first retrieved.
    bind<WebViewModel>() with singleton {
        WebViewModel(
            instance(), instance(), instance(),
            instance(), instance(), instance(), instance(),
            instance(), instance(), instance(),
            instance(), instance(), instance(),
            instance(), instance(), instance(),
        )
    }
    // The single argument is resolved by the type of ImageViewModel's only constructor parameter.
    bind<ImageViewModel>() with singleton { ImageViewModel(instance()) }
    bind<EditionViewModel>() with singleton {
        EditionViewModel(
            instance(),
            instance()
        )
    }
    // Nine instance() calls, three, four and two per line, must stay in step with
    // SplashViewModel's parameter count if its constructor changes.
    bind<SplashViewModel>() with singleton {
        SplashViewModel(
            instance(), instance(), instance(),
            instance(), instance(), instance(), instance(),
            instance(), instance(),
        )
    }
    bind<NewspaperViewerViewModel>() with singleton {
        NewspaperViewerViewModel(
            instance(),
            instance(), instance()
        )
    }
    // The four arguments are resolved by parameter type, so reordering them in the constructor
    // needs no change here.
    bind<NewspaperDownloadViewModel>() with singleton {
        NewspaperDownloadViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
    bind<NewspaperDeleteViewModel>() with singleton {
        NewspaperDeleteViewModel(
            instance(),
            instance()
        )
    }
    bind<SearchViewModel>() with singleton {
        SearchViewModel(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<SearchMenuViewModel>() with singleton {
        SearchMenuViewModel(
            instance(),
            instance()
        )
    }
    bind<OnBoardingViewModel>() with singleton {
        OnBoardingViewModel(
            instance(),
            instance()
        )
    }
    bind<LightBoxViewModel>() with singleton {
        LightBoxViewModel(
            instance(),
            instance()
        )
    }
    bind<LoginSocialViewModel>() with singleton {
        LoginSocialViewModel(
            instance(), instance(),
            instance(), instance(), instance()
        )
    }
    bind<LoginEmailViewModel>() with singleton {
        LoginEmailViewModel(
            instance(), instance(),
            instance(), instance()
        )
    }
    // Because this is a singleton, later lookups in the same container return the first
    // ConfirmationViewModel instead of building a new one.
    bind<ConfirmationViewModel>() with singleton {
        ConfirmationViewModel(
            instance()
        )
    }
    bind<LoginRecoveryPasswordViewModel>() with singleton {
        LoginRecoveryPasswordViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
    bind<LoginValidationViewModel>() with singleton {
        LoginValidationViewModel(
            instance(), instance(), instance()
        )
    }
    bind<RegisterPhoneViewModel>() with singleton {
        RegisterPhoneViewModel(
            instance(), instance(), instance(), instance()
        )
    }
    bind<RegisterEmailViewModel>() with singleton {
        RegisterEmailViewModel(
            instance(), instance(), instance(), instance()
        )
    }
    bind<RegisterValidationViewModel>() with singleton {
        RegisterValidationViewModel(
            instance()
        )
    }
    bind<LetterViewModel>() with singleton {
        LetterViewModel(
            instance(),
            instance()
        )
    }
    // UnConnectedViewModel follows the same rule as the others: its one dependency must be bound
    // elsewhere in the container.
    bind<UnConnectedViewModel>() with singleton {
        UnConnectedViewModel(
            instance()
        )
    }
}
