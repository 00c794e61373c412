package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.MenuListModel
import com.renlara.ara.domain.model.MenuModel
import com.renlara.ara.domain.repository.AraRepository
import com.renlara.ara.domain.repository.PreferencesRepository

/**
 * Menu usecase
 */
class GetMenuUseCase(
    private val araRepository: AraRepository,
    private val resourceManager: ResourceManager,
    private val preferencesRepository: PreferencesRepository
) : BaseUseCase<GetMenuUseCase.Input, MenuListModel>() {

    /**
     * Get menu, from server if remote menus are requested
     */
    override suspend fun useCaseFunction(input: Input): MenuListModel {

        // Throws when no edition is selected, even if only the local main menu is built.
        val edition = preferencesRepository.getSelectedEdition()!!
        val menuList = ArrayList<MenuModel>()

        if (!input.loadRemoteMenus) {

            menuList.add(MenuModel(title = resourceManager.getStringMenuMain()))
        } else {

            val menuResult = araRepository.getMenu(edition)
            menuList.addAll(menuResult.list)
        }

        return getPlainMenuListModel(menuList)
    }

    /**
     * Algoritmo para aplanar menu
     * Convierte una estructura con menuItems con submenuItems
     * a lista plana con espaciadores y padding
     *
     * @param menuList Menu structure
     * @return A list of [MenuModel]
     */
    private fun getPlainMenuListModel(menuList: List<MenuModel>): MenuListModel {

        val accumulatedMenuList = ArrayList<MenuModel>()

        // The flags are set on the given MenuModel objects themselves. Every parent except the
        // first gets a top divider.
        menuList.forEachIndexed { menuIndex, menuEntry ->

            // Usar topDivider para crear separadores arriba de los padres
            if (menuIndex != 0) menuEntry.topDivider = true

            accumulatedMenuList.add(menuEntry)

            if (!menuEntry.subEntries.isNullOrEmpty()) {

                menuEntry.subEntries?.forEachIndexed { subEntryIndex, subEntry ->

                    when {
                        // The last child of a parent gets bottom padding and the others a bottom
                        // divider. For example, [A(a1, a2), B] becomes A, a1 (divider), a2
                        // (padding), B (top divider), spacer.
                        subEntryIndex == menuEntry.subEntries!!.size - 1 -> subEntry.bottomPadding = true
                        else -> subEntry.bottomDivider = true
                    }

                    accumulatedMenuList.add(subEntry)
                }
            }
        }

        // A trailing spacer item always ends the list, so an empty menu still yields one entry.
        accumulatedMenuList.add(getDummyMenuItem())

        return MenuListModel(list = accumulatedMenuList)
    }

    private fun getDummyMenuItem() = MenuModel(
        true, "", "", arrayListOf(MenuModel()), null
    ).apply { this.extraSpacer = true }

    data class Input(val loadRemoteMenus: Boolean = false)
}
