/*
 * Loads a saved weight set and, for each output filter, finds the bounding box of the input
 * coordinates that filter draws from. It then paints each depth slice of that box into a scaled
 * image and writes it as a PNG file.
 */
package fr.obmezo.cristal.emeraude.n2s3.apps.tool

import java.awt.image.BufferedImage
import java.io.File

import fr.obmezo.cristal.emeraude.n2s3.features.io.persistence.WeightLoad
import fr.obmezo.cristal.emeraude.n2s3.features.logging.graph.SynapticWeightSelectGraph
import javax.imageio.ImageIO

object GenerateWeightReconstruction extends App {
  val input = "emotion/5/MNIST_FULL_from_7_weights"
  val output = "emotion/5/filter"
  /**
   * Each weight cell is drawn as a factor-by-factor block, so a 5×5 box gives a 50×50 image.
   */
  val factor = 10
  val weights = WeightLoad.fromFile(input)
  println(s"$input : ${weights.inShape()} -> ${weights.outShape()}")

  for (filter <- 0 until weights.outShape().dimensions(0)) {
    // input coordinates are (z, x, y); find the bounding box of this filter's inputs
    val inputs = weights.getInputs(Seq(filter))
    // Calling min or max on an empty input collection throws, so each filter needs at least one
    // input.
    val xMin = inputs.map(x => x._1(1)).min
    val xMax = inputs.map(x => x._1(1)).max
    val yMin = inputs.map(x => x._1(2)).min
    val yMax = inputs.map(x => x._1(2)).max
    val zMin = inputs.map(x => x._1(0)).min
    val zMax = inputs.map(x => x._1(0)).max
    val width = xMax - xMin + 1
    val height = yMax - yMin + 1

    // one image per depth slice
    for (z <- zMin to zMax) {
      val img = new BufferedImage(width * factor, height * factor, BufferedImage.TYPE_INT_ARGB)
      // Positions are shifted so the box's corner becomes (0,0). Coordinates that have no weight
      // yield nothing and are removed by flatten.
      SynapticWeightSelectGraph.paint((for {
        x <- xMin to xMax
        y <- yMin to yMax
      } yield weights.get(Seq(z, x, y), Seq(filter)).map(v => (x - xMin, y - yMin, v))).flatten, img.getGraphics, factor)
      // The file name is output, filter and z joined by underscores, with no extension added.
      ImageIO.write(img, "png", new File(s"${output}_${filter}_$z"));
    }
  }
}
