// Stand-in for MPAndroidChart (not served here), a chart renderer that is not rebuilt: it keeps what
// the app gives it, with only the members that the app calls.
package com.github.mikephil.charting.components

class Legend {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var xEntrySpace = 6f
    var yEntrySpace = 0f
    var yOffset = 3f
    var isDrawInside = false
        private set

    fun setDrawInside(drawInside: Boolean) { isDrawInside = drawInside }
}

class Description {
    var isEnabled = true
}
