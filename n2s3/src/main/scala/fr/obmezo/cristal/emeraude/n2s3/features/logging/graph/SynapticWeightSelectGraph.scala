package fr.obmezo.cristal.emeraude.n2s3.features.logging.graph

import java.awt.{Color, Graphics}

object SynapticWeightSelectGraph {
  /**
   * Paints each (x, y, weight) as a factor-by-factor square, from black (weight 0) to white (1).
   */
  def paint(values: Seq[(Int, Int, Float)], graphics: Graphics, factor: Int): Unit = values.foreach { case (x, y, weight) =>
    val grey = math.max(0f, math.min(1f, weight))
    graphics.setColor(new Color(grey, grey, grey))
    graphics.fillRect(x * factor, y * factor, factor, factor)
  }
}
