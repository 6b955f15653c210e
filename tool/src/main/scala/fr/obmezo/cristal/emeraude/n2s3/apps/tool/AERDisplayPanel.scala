/*
 * Shows a 128 by 128 grid of event cells as grey squares of four pixels each. next marks a cell
 * white or black for its event sign, then fades every cell towards mid-grey as time passes. init
 * should run first so that every cell starts grey with no event time.
 */
package fr.obmezo.cristal.emeraude.n2s3.apps.tool

import java.awt._

import fr.obmezo.cristal.emeraude.n2s3.support.GlobalTypesAlias.Timestamp
import javax.swing._

class AERDisplayPanel() extends JPanel {
  val aerWidth =128;
  val aerHeight = 128;
  val caseSize = 4;
  val integrationTime = 100000

  val dim = new Dimension(aerWidth * caseSize, aerHeight * caseSize)

  setPreferredSize(dim)
  setSize(dim)

  val values = Array.ofDim[Int](aerWidth, aerHeight)
  val timestamps = Array.ofDim[Timestamp](aerWidth, aerHeight)
  var currentTimestamp: Timestamp = 0

  override def paintComponent(g: Graphics): Unit = {
    for (x <- 0 until aerWidth; y <- 0 until aerHeight) {
      val v = values(x)(y)
      // Copying v into the red, green and blue bytes gives a grey of brightness v.
      g.setColor(new Color(v + (v << 8) + (v << 16)))
      g.fillRect(x * caseSize, y * caseSize, caseSize, caseSize)
    }
  }

  def next(x: Int, y: Int, sign: Boolean, t: Timestamp): Unit = {

    timestamps(x)(y) = t
    values(x)(y) = if (sign) {
      255
    } else {
      0
    }

    if (t != currentTimestamp) {

      // fade every cell towards grey according to the time elapsed since its last event
      for (i <- 0 until aerWidth; j <- 0 until aerHeight) {
        // The level is rebuilt from the time since the cell's last event, not stepped from the
        // previous level. For example, a white cell 50000 after its event gives 128 + 64 = 192,
        // and a black one gives 64. From 100000 on, every cell is 128. A cell set in this same
        // call shows 255 or 0.
        values(i)(j) = math.min(255, 128 + math.max(0, 128 - ((t - timestamps(i)(j)).toFloat / integrationTime * 128.0f).toInt) * (if (values(i)(j) >= 128) 1 else -1))
      }

      currentTimestamp = t
    }
  }

  def init(): Unit = {
    for (i <- 0 until aerWidth; j <- 0 until aerHeight) {
      timestamps(i)(j) = Long.MinValue
      values(i)(j) = 128

    }
  }
}
