// Stand-in for the game's own Terrain.fx shader: the game is not part of this project.
