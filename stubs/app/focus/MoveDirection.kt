// Stand-in (Compose UI library internal): boxed FocusDirection (1 Next, 2 Previous, 3 Left, 4 Right, 5 Up, 6 Down, 7 Enter, 8 Exit).
package app.focus

class MoveDirection(@JvmField val value: Int)
