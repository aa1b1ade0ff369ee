/*
 * Clips a view to a ticket outline: rounded corners, plus a semicircular notch cut into each side
 * at two thirds of the height. TicketShaper traces the path clockwise from the top edge, and each
 * arcTo joins its arc to the previous point with a straight line.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.example.denais.viewshaper.shapedlayout.ViewShaper
import com.example.denais.viewshaper.shapedlayout.ViewShaper.ShapePathProvider

class CustomTicketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewShaper(context, attrs, defStyleAttr) {

    /**
     * Each call returns a new TicketShaper, which holds no state.
     */
    override fun getShaper(): ShapePathProvider? {
        return TicketShaper()
    }

    private class TicketShaper : ShapePathProvider {
        override fun createPath(width: Int, height: Int): Path {
            val path = Path()
            val viewStartX = 0f
            val viewStartY = 0f
            val viewEndX = width - viewStartX
            val viewEndY = height - viewStartY
            // The corner boxes are 20 wide, so corners have radius 10. The notch boxes are 40
            // wide, so notches have radius 20.
            val squareSide = 20f
            val squareSide2x = 2 * squareSide

            path.apply {
                fillType = Path.FillType.WINDING

                moveTo(viewStartX + squareSide / 2, viewStartY)

                arcTo(
                    RectF(viewEndX - squareSide, viewStartY, viewEndX, viewStartY + squareSide),
                    270f,
                    90f,
                )

                // right side
                val rightTopEdgeY = viewEndY / 3 * 2 - squareSide
                // For height 300, rightTopEdgeY = 300 / 3 * 2 - 20 = 180 and rightBottomEdgeY =
                // 220, so the notch is centred at y = 200.
                val rightBottomEdgeY = rightTopEdgeY + squareSide2x
                // The box is centred on the right edge. Sweeping -270 from the top runs
                // counter-clockwise through the half of the circle inside the view, so the notch
                // bites inward. The arc ends at x = width + 20, and the next arcTo draws a line
                // from there back to the bottom-right corner.
                arcTo(
                    RectF(
                        viewEndX - squareSide,
                        rightTopEdgeY,
                        viewEndX + squareSide,
                        rightBottomEdgeY,
                    ),
                    270f,
                    -270f,
                )

                arcTo(
                    RectF(viewEndX - squareSide, viewEndY - squareSide, viewEndX, viewEndY),
                    0f,
                    90f,
                )

                arcTo(
                    RectF(viewStartX, viewEndY - squareSide, viewStartX + squareSide, viewEndY),
                    90f,
                    90f,
                )

                // This mirrors the right notch. The box is centred on x = 0, and the sweep from
                // the bottom passes through the inner half and ends at x = -20.
                arcTo(
                    RectF(viewStartX - squareSide, rightTopEdgeY, viewStartX + squareSide, rightBottomEdgeY),
                    90f,
                    -270f,
                )

                arcTo(
                    RectF(viewStartX, viewStartY, viewStartX + squareSide, viewStartY + squareSide),
                    180f,
                    90f,
                )
                close()
            }
            return path
        }
    }
}
