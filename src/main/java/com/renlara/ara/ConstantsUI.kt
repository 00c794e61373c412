/*
 * User-interface constants: a font asset path, newspaper column counts for mobile and tablet, a
 * JavaScript interface id, a scroll threshold factor, a colour-change animation duration and a
 * debug script.
 */
package com.renlara.ara

internal const val FONT_SOURCE_SANS_REGULAR = "font/source_sans_pro_regular.ttf"
internal const val NEWSPAPER_COLUMNS_MOBILE = 2
internal const val NEWSPAPER_COLUMNS_TABLET = 4
internal const val ARA_JS_INTERFACE_ID = "ARAAndroidInterface"

internal const val DIFF_SCROLL_THRESHOLD_FACTOR = 0.025f

internal const val ANIMATION_DURATION_CHANGE_COLOR = 200
/**
 * The script creates one fixed-position debug container if none exists, then prepends a new div
 * whose innerHTML is the literal __MESSAGE__ token, so the newest message shows at the top.
 */
internal const val JS_DEBUG_COMMAND = "var v=function(){if(document.getElementsByClassName(\"debug-container\").length==0){myDiv=document.createElement(\"div\");myDiv.className=\"debug-container\";myDiv.style[\"width\"]=\"80vw\";myDiv.style[\"height\"]=\"140px\";myDiv.style[\"padding\"]=\"10px\";myDiv.style[\"background-color\"]=\"#dddddd\";myDiv.style[\"position\"]=\"fixed\";myDiv.style[\"top\"]=\"100px\";myDiv.style[\"left\"]=\"10%\";myDiv.style[\"z-index\"]=\"10\";myDiv.style[\"margin-left\"]=\"0%\";myDiv.style[\"overflow\"]=\"scroll\";document.getElementsByTagName(\"body\")[0].appendChild(myDiv)}myText=document.createElement(\"div\");myText.innerHTML=\"__MESSAGE__\";document.getElementsByClassName(\"debug-container\")[0].prepend(myText)}();"
