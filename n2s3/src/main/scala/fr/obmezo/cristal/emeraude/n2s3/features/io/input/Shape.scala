package fr.obmezo.cristal.emeraude.n2s3.features.io.input

/**
 * Dimensions of a layer, e.g. [1x28x28].
 */
case class Shape(dimensions: Seq[Int]) {
  def dimensionNumber: Int = dimensions.size
  override def toString: String = dimensions.mkString("[", "x", "]")
}
