/*
 * Joins AdInfoProvider under a new name and adds no members of its own.
 */
package unnamed

interface RouterHandler : AdInfoProvider
