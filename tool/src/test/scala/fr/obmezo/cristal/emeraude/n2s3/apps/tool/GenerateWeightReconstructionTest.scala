/*
 * Saves WeightModelExample's model under emotion/5, runs GenerateWeightReconstruction with no
 * arguments, and checks that each filter's 280x280 image is white only over its own band.
 */
package fr.obmezo.cristal.emeraude.n2s3.apps.tool

import java.io.File

import fr.obmezo.cristal.emeraude.n2s3.apps.example.WeightModelExample
import javax.imageio.ImageIO
import org.junit.Assert._
import org.junit.Test

class GenerateWeightReconstructionTest {
  @Test def drawsOneImagePerFilter(): Unit = {
    val folder = new File("emotion/5")
    try {
      WeightModelExample.main(Array("emotion/5/MNIST_FULL_from_7_weights"))
      GenerateWeightReconstruction.main(Array())
      for (filter <- 0 until 4) {
        val image = ImageIO.read(new File(folder, s"filter_${filter}_0"))
        // 280 pixels over 28 columns is 10 per input column, so each 7-column band spans 70 pixels
        // and x = column*70+35 falls in its middle.
        assertEquals((280, 280), (image.getWidth, image.getHeight))
        // filter f is white on the columns 7f to 7f+6, black elsewhere
        for (column <- 0 until 4) assertEquals(if (column == filter) 0xffffffff else 0xff000000, image.getRGB(column * 70 + 35, 135))
      }
    } finally {
      folder.listFiles.foreach(_.delete())
      folder.delete()
      folder.getParentFile.delete()
    }
  }
}
