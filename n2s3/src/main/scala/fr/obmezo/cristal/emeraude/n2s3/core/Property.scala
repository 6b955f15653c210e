package fr.obmezo.cristal.emeraude.n2s3.core

/**
 * A property of a neuron, named by its object's class; T is the type of its value.
 */
trait Property[+T]

trait ConnectionProperty[+T] extends Property[T]

/**
 * Synaptic weight of a connection.
 */
object SynapticWeightFloat extends ConnectionProperty[Float]
