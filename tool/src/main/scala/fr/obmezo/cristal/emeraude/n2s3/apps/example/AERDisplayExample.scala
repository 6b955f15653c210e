package fr.obmezo.cristal.emeraude.n2s3.apps.example

import fr.obmezo.cristal.emeraude.n2s3.apps.tool.AERDisplayPanel
import javax.swing.{JFrame, SwingUtilities}

/**
 * Shows two dots moving across the panel for about 4 seconds: on events above, off events below.
 */
object AERDisplayExample extends App {
  val panel = new AERDisplayPanel()
  panel.init()
  val frame = new JFrame("AER")
  SwingUtilities.invokeAndWait(() => {
    frame.add(panel)
    frame.pack()
    frame.setVisible(true)
  })
  for (x <- 0 until 128) {
    SwingUtilities.invokeAndWait(() => {
      panel.next(x, 60, sign = true, x * 10000L)
      panel.next(x, 68, sign = false, x * 10000L)
      panel.repaint()
    })
    Thread.sleep(30)
  }
  SwingUtilities.invokeAndWait(() => frame.dispose())
}
