/*
 * Fixed set of five app sections, whose ordinals follow the declared order.
 */
package com.renlara.ara.domain.model

enum class SectionModel {
    SECTION_MAIN,
    SECTION_ARA_MATEIX,
    SECTION_DESCOBREIX,
    SECTION_CERCA,
    SECTION_PROFILE
}
