package fr.obmezo.cristal.emeraude.n2s3.support.io

/**
 * The type of an input; a caller's own input type extends it.
 */
trait Input
