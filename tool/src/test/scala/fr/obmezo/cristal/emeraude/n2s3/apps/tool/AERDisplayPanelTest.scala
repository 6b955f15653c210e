/*
 * Paints the panel into an image and checks cell colours: on events white, off events black, empty
 * cells mid grey, older events fading toward grey.
 */
package fr.obmezo.cristal.emeraude.n2s3.apps.tool

import java.awt.image.BufferedImage

import org.junit.Assert._
import org.junit.Test

class AERDisplayPanelTest {
  @Test def paintsEventsFadingToGrey(): Unit = {
    val panel = new AERDisplayPanel()
    panel.init()
    def rgb(x: Int, y: Int): Int = {
      val image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB)
      panel.paintComponent(image.getGraphics)
      // Samples pixel (x*4+1, y*4+1) for cell (x, y), masking off alpha.
      image.getRGB(x * 4 + 1, y * 4 + 1) & 0xffffff
    }
    panel.next(1, 1, sign = true, 1000)
    panel.next(2, 2, sign = false, 1000)
    assertEquals(0xffffff, rgb(1, 1))
    assertEquals(0x000000, rgb(2, 2))
    assertEquals(0x808080, rgb(3, 3))
    // An event 50000 later fades the earlier ones partway.
    panel.next(4, 4, sign = true, 51000)
    assertEquals(0xc0c0c0, rgb(1, 1))
    assertEquals(0x404040, rgb(2, 2))
    assertEquals(0x808080, rgb(3, 3))
  }
}
