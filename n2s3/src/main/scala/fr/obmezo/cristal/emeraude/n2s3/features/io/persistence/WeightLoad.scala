/*
 * Indexes the synaptic weights of a saved network model by the coordinate vectors of their source
 * and target neurons. The constructor does all the work at once: it finds the class index of
 * SynapticWeightFloat, keeps each connection carrying a Float under that key, turns each neuron's
 * rank in its layer into coordinates, then builds a lookup by (input, output) pair and a list of
 * weighted inputs per output.
 */
package fr.obmezo.cristal.emeraude.n2s3.features.io.persistence

import fr.obmezo.cristal.emeraude.n2s3.core.SynapticWeightFloat
import fr.obmezo.cristal.emeraude.n2s3.features.io.input.Shape

/**
 * The synaptic weights of a saved network model, by the coordinates of their input and output neurons.
 */
class WeightLoad(model: NetworkPersistenceModel) {
  private val weightKey = model.className.indexOf(SynapticWeightFloat.getClass.getCanonicalName)
  private val weighted = model.connections.flatMap(connection => connection.properties.collectFirst {
    case (key, weight: Float) if key == weightKey => (connection.from, connection.to, weight)
  })

  // A neuron's coordinates follow its rank among its layer's neurons, the last dimension varying fastest.
  private val coordinates = model.neurons.indices.groupBy(model.neurons(_).layer).flatMap { case (layer, members) =>
    val dimensions = model.layers(layer).shape.dimensions
    // For [1x28x28] the pairs are (784,1), (28,28), (1,28), so rank 30 becomes (0, 1, 2).
    val strides = dimensions.scanRight(1)(_ * _).tail.zip(dimensions)
    members.zipWithIndex.map { case (neuron, rank) =>
      neuron -> strides.map { case (stride, size) => rank / stride % size }
    }
  }

  private val weights = weighted.map { case (from, to, weight) => (coordinates(from), coordinates(to)) -> weight }.toMap
  private val inputs = weighted.groupBy(c => coordinates(c._2)).map { case (output, connections) =>
    output -> connections.map { case (from, _, weight) => (coordinates(from), weight) }.toSeq
  }

  private def layerShape(neuron: Int): Shape = model.layers(model.neurons(neuron).layer).shape

  /**
   * Both shapes come from the first weighted connection, so they throw on a model without one.
   */
  def inShape(): Shape = layerShape(weighted.head._1)
  def outShape(): Shape = layerShape(weighted.head._2)
  def getInputs(output: Seq[Int]): Seq[(Seq[Int], Float)] = inputs.getOrElse(output, Seq())
  def get(input: Seq[Int], output: Seq[Int]): Option[Float] = weights.get((input, output))
}

object WeightLoad {
  def fromFile(path: String): WeightLoad = {
    val model = new NetworkPersistenceModel
    model.loadFrom(path)
    new WeightLoad(model)
  }
}
