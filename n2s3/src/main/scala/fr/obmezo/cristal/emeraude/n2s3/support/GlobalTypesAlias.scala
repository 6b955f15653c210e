/*
 * Timestamps are plain Long values, as used by event responses.
 */
package fr.obmezo.cristal.emeraude.n2s3.support

object GlobalTypesAlias {
  type Timestamp = Long
}
